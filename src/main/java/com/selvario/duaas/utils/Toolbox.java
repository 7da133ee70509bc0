/*
 * Static helpers for the duaa screens. They build the duaa list from string resources named by
 * index, keep one favorite flag per duaa as a serialized list in app-private storage, and wrap
 * platform tasks: raw audio lookup, feedback email, ad requests, interstitial timing, the privacy
 * page and HTML parsing. getDuaas calls loadFavorites first, which on first run creates and saves
 * an all-false list, so favorite index i matches duaa number i+1.
 */
package com.selvario.duaas.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;

import com.selvario.duaas.R;
import com.selvario.duaas.pojo.Duaa;
import com.google.android.gms.ads.AdRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

public class Toolbox {

    /**
     * Sets both the resource loop bound and the default favorites length. If it grows past the
     * defined resources, getIdentifier returns 0 and getString throws. If a saved list is shorter
     * than it, favorites.get(i) in getDuaas throws.
     */
    public static int DUAAS_COUNT = 34;
    public static String TAG = "34 Duaas";
    private static String FAVORITE_FILE = "34_Duaas_Favorites.txt";

    public static String[] LANGUAGES = {"en", "fr", "in", "de", "es", "ru", "tr", "nl", "pt",
            "ur", "ms", "hi"};

    /**
     * Linear scan with exact, case-sensitive matching. A null lang throws NullPointerException
     * because equals is called on it.
     */
    public static boolean langSupported(String lang){
        for(int i=0; i<LANGUAGES.length; i++){
            if(lang.equals(LANGUAGES[i]))
                return true;
        }
        return false;
    }

    /**
     * Resource names are 1-based. For i=0 it reads duaa_1_title, duaa_1_titleArabic,
     * duaa_1_translation, duaa_1_transcription and duaa_1_arabic, then builds a Duaa with id 1, an
     * empty seventh argument and favorites.get(0).
     */
    public static ArrayList<Duaa> getDuaas(Context context){
        ArrayList<Boolean> favorites = loadFavorites(context);

        ArrayList<Duaa> duaas = new ArrayList<>();
        for(int i=0; i<DUAAS_COUNT; i++){
            String titre = context.getResources().getString(
                    context.getResources().getIdentifier("duaa_"+(i+1)+"_title", "string", context.getPackageName()));

            String titreArabe = context.getResources().getString(
                    context.getResources().getIdentifier("duaa_"+(i+1)+"_titleArabic", "string", context.getPackageName()));

            String traduction = context.getResources().getString(
                    context.getResources().getIdentifier("duaa_"+(i+1)+"_translation", "string", context.getPackageName()));

            String transcription = context.getResources().getString(
                    context.getResources().getIdentifier("duaa_"+(i+1)+"_transcription", "string", context.getPackageName()));

            String arabic = context.getResources().getString(
                    context.getResources().getIdentifier("duaa_"+(i+1)+"_arabic", "string", context.getPackageName()));

            duaas.add(new Duaa(i+1, titre, titreArabe, traduction, transcription,
                    arabic,
                    "",
                    favorites.get(i)));
        }

        return duaas;
    }

    // selection audio name id. Accesor from raw directory
    public static int getSelectAudioNameID(Context context, int num) {
        // getIdentifier returns 0 when no raw resource named duaa_<num> exists. That case is
        // mapped to -1, so callers test for -1 rather than 0.
        int soundId = context.getResources().getIdentifier("duaa_" + num, "raw", context.getPackageName());

        if(soundId == 0)
            return -1;
        return soundId;
    }

    public static void saveFavorites( ArrayList<Boolean> obj, Context ctx )
    {
        // MODE_PRIVATE replaces the file on each save. An IOException is only printed, so a failed
        // save leaves the earlier file, or none, in place.
        try (FileOutputStream fos = ctx.openFileOutput(FAVORITE_FILE,Context.MODE_PRIVATE)) {
            ObjectOutputStream os = new ObjectOutputStream(fos);
            os.writeObject(obj);
            os.close();
        }
        catch (IOException e1)
        {
            e1.printStackTrace();

        }
    }

    /**
     * There are three outcomes. With no file, a new all-false list is returned and also written
     * out. With a readable file, the stored list comes back at whatever length it was saved with.
     * On a read or class error, obj stays null and the all-false default below is returned without
     * being saved.
     */
    public static ArrayList<Boolean> loadFavorites( Context ctx )
    {
        ArrayList<Boolean> obj = null;

        boolean fileExists = false;

        File file = ctx.getFileStreamPath(FAVORITE_FILE);

        if (file.exists()) {
            fileExists = true;
        }

        if(!fileExists){
            obj = new ArrayList<Boolean>(DUAAS_COUNT);
            for(int i=0; i<DUAAS_COUNT; i++)
                obj.add(i, false);
            // save default values
            saveFavorites(obj, ctx);
        } else {
            try (FileInputStream fis = ctx.openFileInput(FAVORITE_FILE)) {

                ObjectInputStream is = new ObjectInputStream(fis);
                try {
                    obj = (ArrayList<Boolean>) is.readObject();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                is.close();
            } catch (IOException e) {

                e.printStackTrace();
            }
        }

        // reading failed: fall back to all false
        if(obj == null){
            obj = new ArrayList<Boolean>(DUAAS_COUNT);
            for(int i=0; i<DUAAS_COUNT; i++)
                obj.add(i, false);
        }
        return obj;
    }

    public static boolean versionSupportArabic(){
        // SDK_INT above 10 means API 11 or later.
        return android.os.Build.VERSION.SDK_INT > 10;
    }
    ///////////////////////////////////// SHARE ////////////////////////////////
    public static void sendEmail(Context context){
        // Get the application version
        final int currentapiVersion = Build.VERSION.SDK_INT;
        // Stays "--" when the package lookup fails, so the subject can still be built. For
        // example, versionName 2.1, versionCode 5 on API 28 gives " (v.2.1 build 5 API 28)".
        String version = "--";
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = " (v." + pInfo.versionName + " build " +pInfo.versionCode + " API " + currentapiVersion + ")";
        } catch (PackageManager.NameNotFoundException e) {
            // NOP
        }

        final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.setType("text/plain");
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
                new String[]{"feedback@app.example"});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT,
                "***" + context.getString(R.string.application_name) + version + "***");
        try {
            // The chooser lets the user pick the mail app. Any exception from starting it, such as
            // no app handling text/plain sends, is logged instead of crashing.
            context.startActivity(Intent.createChooser(emailIntent, "Sending email"));
        } catch (Exception e) {
            Log.e(TAG, "Error sending mail");
            e.printStackTrace();
        }
    }

    /**
     * The listed device hashes make those devices receive test ads rather than live ones.
     */
    public static AdRequest getNewAdRequest(){
        // registered test devices
        return new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("7523194CBAF18145CECD23F92D420C4B")
                .addTestDevice("0B01D09832DC90F28AD3EF62705669E5")
                .addTestDevice("E6A2967404E0977E4BBB8A4EBB2DCC3A")
                .addTestDevice("E4CE2D92C60531AF85A3DE2BF7773CB6")
                .addTestDevice("53CC7834474ACD40ECC14E463CD3F65A")
                .addTestDevice("6F0A4969815660D686C1FCCDB9428C60")
                .addTestDevice("30FF6E8DA958CBC4C7BF868A73967919")
                .addTestDevice("CB0824EF83917CB9C6C8CC100C8BB24B")
                .build();
    }

    public static boolean canPresentInterstitial(long lastInterstitial){
        long now = System.currentTimeMillis();
        // The interval is 1000*60*5 = 300000 ms. The comparison is strict, so exactly five minutes
        // later still returns false, while a lastInterstitial of 0 returns true.
        return (now-lastInterstitial) > 1000*60*5;
    }


    public static void openPrivacyPolicy(Context context){
        String packageName = context.getApplicationContext().getPackageName();
        Log.d("","packageName = " + packageName);
        Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://policies.example/privacy_policies/redirect.php?domain="+packageName));
        context.startActivity(browserIntent);
    }

    public static Spanned htmlize(String txt){
        Spanned transc;
        // From API 24 (N), the flagged overload is used. FROM_HTML_MODE_LEGACY keeps the spacing
        // of the one-argument form, which older versions still call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            transc = Html.fromHtml(txt, Html.FROM_HTML_MODE_LEGACY);
        } else {
            transc = Html.fromHtml(txt);
        }
        return transc;
    }
}
