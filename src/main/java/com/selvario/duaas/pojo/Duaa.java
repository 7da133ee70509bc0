/*
 * Holds one duaa's number, texts, titles and favorite and current flags; it is Serializable so it
 * can travel in a fragment arguments bundle.
 */
package com.selvario.duaas.pojo;

import java.io.Serializable;

/**
 * Class to represent a Duaa
 */
public class Duaa implements Serializable{

	private int num;
	private String traduction;
	private String transcription;
	private String reference;
	private String arabic;
	private boolean favorite;
	private boolean isCurrent;
	private String titre;
	private String titreArabe;

	/**
	 * favorite and isCurrent start false; the other constructor overrides favorite.
	 */
	public Duaa(int num, String titre, String titreArabe, String trad,
			String trans, String arab, String ref) {
		super();
		this.num = num;
		this.traduction = trad;
		this.transcription = trans;
		this.reference = ref;
		this.arabic = arab;
		this.favorite = false;
		this.titre = titre;
		this.titreArabe = titreArabe;
		this.isCurrent = false;
	}

	/**
	 * Parameter order differs from the constructor above: trad, trans and arab come before titre
	 * and titreArabe, and since all are Strings a swapped call still compiles.
	 */
	public Duaa(int num, String trad, String trans, String arab, String titre,
			String titreArabe, String ref, boolean fav) {
		this(num, titre, titreArabe, trad, trans, arab, ref);
		this.favorite = fav;
	}

	/**
	 * The number is used to build resource names such as duaa_3_title and the "Duaa 3" label.
	 */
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

	/**
	 * Toggled in place by the pager fragment's star button.
	 */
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

	public boolean isCurrent() {
		return isCurrent;
	}

	public void setCurrent(boolean isCurrent) {
		this.isCurrent = isCurrent;
	}

}
