/*
 * Loads duaa content by reflection over the generated Android R class and keeps app-wide static
 * settings. getDuaas and getSelectAudioNameID both call getRSubClass to find a nested class of R,
 * then read static int resource ids from fields named after a 1-based duaa number, such as
 * duaa_3_title. getDuaas resolves those ids to strings through the Context, so the text follows
 * its locale.
 */
package com.selvario.duaas;

import android.content.Context;
import android.util.Log;

import com.selvario.duaas.pojo.Duaa;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class GlobalScope {
	
	public static ArrayList<Duaa> DUAAS; 
	/**
	 * Number of duaas getDuaas tries to load: with 30 it builds field names from duaa_1_ through
	 * duaa_30_.
	 */
	public static int NB_DUAAS = 30;
	public static long DUREE_ECOULE = 0;
	public static String FLURRY = "YOUR_FLURRY_API_KEY";
	public static String[] LANGUAGES = {"en","fr","in","de","es","ru","tr","nl"};
	
	/**
	 * Case-sensitive linear search, so "fr" matches but "FR" does not; a null argument throws
	 * because equals is called on it.
	 */
	public static boolean langSupported(String language) {
	    for (int i = 0; i < LANGUAGES.length; i++) {
	        if (language.equals(LANGUAGES[i])) {
	            return true;
	        }
	    }
	    return false;
	}
	
	/*
	 * @param ctx récuperer la locale apropriée
	 */
	public static ArrayList<Duaa> getDuaas(Context ctx) {

			ArrayList<Duaa> lstDuaa = new ArrayList<Duaa>();
				
			Class dirStrings = getRSubClass("com.selvario.duaas.R$string");
			if(dirStrings != null){
				
				dirStrings.getFields();
		
				// An exception on any of the five lookups skips only that number, so the list may
				// be shorter than NB_DUAAS and have gaps in its numbers.
				for (int i = 0; i < NB_DUAAS; i++) {
					try {
						Field field = dirStrings.getField("duaa_" + (i + 1) + "_title");
						int valeur = field.getInt(new Object());
						String titre= ctx.getString(valeur);
						
						field = dirStrings.getField("duaa_" + (i + 1) + "_titleArabic");
						valeur = field.getInt(new Object());
						String titreArabe= ctx.getString(valeur);
						
						field = dirStrings.getField("duaa_" + (i + 1) + "_translation");
						valeur = field.getInt(new Object());
						String traduction= ctx.getString(valeur);
	
						field = dirStrings.getField("duaa_" + (i + 1) + "_transcription");
						valeur = field.getInt(new Object());
						String transcription = ctx.getString(valeur);
						
						field = dirStrings.getField("duaa_" + (i + 1) + "_arabic");
						valeur = field.getInt(new Object());
						String arabic = ctx.getString(valeur);
	
						lstDuaa.add(new Duaa(i + 1, titre, titreArabe, traduction, transcription, arabic, ""));
	
					} catch (Exception e) {
						Log.e("", e.toString());
					}
				}
			}

		return lstDuaa;
	}

	/*
	 * call to R file
	 */
	public static  Class getRSubClass(String classString){
		Class[] classes = null;
		try {
			 classes = Class.forName("com.selvario.duaas.R").getClasses();
		} catch (ClassNotFoundException e) {
			Log.e("", e.toString());
		}
	    for(int i=0; i<classes.length; i++) {
            if (classes[i].getName().equals(classString)){
                return classes[i];
            }
	    }
	    
	    // Returned when no nested class of R has the requested binary name, for example
	    // "com.selvario.duaas.R$raw".
	    return null; 
	}
	
	public static int getSelectAudioNameID(Context context,int index) {
        int id = -1;
        
        Class dirRaw = getRSubClass("com.selvario.duaas.R$raw");
        if(dirRaw != null){   
        try {
            // Index 0 maps to duaa_1; -1 stays the result when R$raw or that field is missing.
            Field field = dirRaw.getField("duaa_"+(index+1));
            id= field.getInt(new Object());
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        }
        return id;     
   }

}
