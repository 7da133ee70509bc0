/*
 * Serializable value object for one duaa: its number, titles, Arabic text, transcription,
 * translation, reference and favorite flag. Number and titles have only getters, so they are fixed
 * once built, while the other fields can be changed through setters.
 */
package com.selvario.duaas.utils;

import java.io.Serializable;

@SuppressWarnings("serial")
public class Duaa implements Serializable {

	private int num;
	private String traduction;
	private boolean favorite;
	private String titre;
	private String titreArabe;
	private String transcription;
	private String reference;
	private String arabic;
	
	/**
	 * Always starts with favorite false.
	 */
	public Duaa(int num, String titre, String titreArabe, String traduction, String transcription, String arabic, String reference){
		
		this.num = num;
		this.traduction = traduction;
		this.transcription = transcription;
		this.reference = reference;
		this.arabic = arabic;
		this.favorite = false;
		this.titre = titre;
		this.titreArabe = titreArabe;
		
	}

	/**
	 * Takes the text fields in a different order from the seven-argument constructor, with
	 * translation, transcription and Arabic before the titles, then delegates and overrides
	 * favorite; callers must follow this order, since all are Strings and a swap still compiles.
	 */
	public Duaa(int num,String traduction, String transcription, String arabic, String titre, String titreArabe, String reference, boolean favorite){
		
		this(num, titre, titreArabe, traduction, transcription, arabic, reference);
		this.favorite = favorite;
		   
    }


	public int getNum() {
		return num;
	}



	public String getTraduction() {
		return traduction;
	}



	public void setTraduction(String traduction) {
		this.traduction = traduction;
	}



	public String getTranscription() {
		return transcription;
	}



	public void setTranscription(String transcription) {
		this.transcription = transcription;
	}



	public String getReference() {
		return reference;
	}



	public void setReference(String reference) {
		this.reference = reference;
	}



	public String getArabic() {
		return arabic;
	}



	public void setArabic(String arabic) {
		this.arabic = arabic;
	}



	public boolean isFavorite() {
		return favorite;
	}



	public void setFavorite(boolean favorite) {
		this.favorite = favorite;
	}
	

	public String getTitre() {
		return titre;
	}

	public String getTitreArabe() {
		return titreArabe;
	}

	

	
}
