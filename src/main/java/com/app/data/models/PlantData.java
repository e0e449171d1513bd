/*
 * Serializable plant record with naming, taxonomy, text and timing fields plus two lists of
 * InfoDescription entries, whose field names Gson maps to JSON keys. Most getters return fields as
 * stored; getImage blanks a default image path, and getFact and getSymbolism look for a matching
 * entry in flower_descriptions before falling back to the stored field. Equality and hashing use
 * id alone, so records built by the constructor without id all keep an empty id and compare equal
 * to each other.
 */
package com.app.data.models;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

public class PlantData implements Serializable {

    /**
     * Every String field starts as an empty string, so a no-arg instance returns "" rather than
     * null from its getters; only a setter or constructor handed null makes one null.
     */
    private String id = "";
    private String title = "";
    private String image = "";
    private String description = "";
    private String family = "";
    private String habitat = "";
    private String latin = "";
    private String kingdom = "";
    private String subkingdom = "";
    private String superdivision = "";
    private String division = "";
    /**
     * class is a Java keyword, so the JSON key class is bound to classPlant through
     * SerializedName, and Gson reads and writes it under that key.
     */
    @SerializedName("class")
    private String classPlant = "";
    private String subclass = "";
    /**
     * Binds the JSON key order to orderPlant; getOrder and setOrder work on this field.
     */
    @SerializedName("order")
    private String orderPlant = "";
    private String genus = "";
    private String duration = "";
    private String description_2 = "";
    private String meaning = "";
    private String cultivation = "";
    private String wit_and_wisdon = "";
    private String uses = "";
    private String time = "";
    private String time2 = "";
    /**
     * In a no-arg instance day1 and day2 start at 0 while status1 and status2 start at 1; this
     * class only stores and returns them.
     */
    private int day1 = 0;
    private int day2 = 0;
    private int status1 = 1;
    private int status2 = 1;


    /**
     * Written by setFact and the third constructor; getFact returns it when no description matches.
     */
    private String fact = "";

    /**
     * Written by setSymbolism and the third constructor; getSymbolism returns it when no
     * description matches.
     */
    private String symbolism = "";

    /**
     * Returns the value of the flower_descriptions entry whose key_name is exactly Interesting
     * Facts. The match is case-sensitive, the last match wins, and with no match the result is
     * the stored fact. flower_descriptions and every key_name must be non-null.
     */
    public String getFact() {
        // A one-element array holds the running result because a local captured by the lambda must
        // be effectively final; the lambda overwrites slot 0 on each match.
        final String[] fact = {this.fact};


        flower_descriptions.forEach(infoDescription -> {
            if (infoDescription.getKey_name().equals("Interesting Facts")){
                fact[0] = infoDescription.getValue();
            }
        });




        return fact[0];
    }

    /**
     * Works like getFact with the key Symbolism: it scans every flower_descriptions entry, keeps
     * the value of the last one whose key_name equals Symbolism exactly, and otherwise returns the
     * stored symbolism. For entries Symbolism→"A" then Symbolism→"B" the result is "B"; with an
     * empty list it is symbolism. A null list or a null key_name throws NullPointerException.
     */
    public String getSymbolism() {

        final String[] s = {symbolism};


        flower_descriptions.forEach(infoDescription -> {
            if (infoDescription.getKey_name().equals("Symbolism")){
                s[0] = infoDescription.getValue();
            }
        });




        return s[0];
    }

    public void setFact(String fact) {
        this.fact = fact;
    }

    public void setSymbolism(String symbolism) {
        this.symbolism = symbolism;
    }

    /**
     * Starts as an empty list; getPlant_care_infos returns this same list, so a caller that adds
     * to it changes this record.
     */
    private ArrayList<InfoDescription> plant_care_infos = new ArrayList<>();

    /**
     * Compares only id through Objects.equals, so two records with the same id but different
     * titles are equal, and two null ids count as equal; a subclass instance never equals a
     * PlantData because getClass must match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PlantData plantData = (PlantData) o;
        return Objects.equals(id, plantData.id);
    }

    /**
     * Hashes id alone to stay consistent with equals; calling setId on a record held in a HashSet
     * or as a HashMap key leaves it filed under its old hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(id);
    }

    /**
     * Begins as an empty list rather than null so getFact and getSymbolism can iterate a fresh
     * record; setFlower_descriptions stores the caller's list itself, not a copy.
     */
    private ArrayList<InfoDescription> flower_descriptions = new ArrayList<>();

    public ArrayList<InfoDescription> getFlower_descriptions() {
        return flower_descriptions;
    }

    public void setFlower_descriptions(ArrayList<InfoDescription> flower_descriptions) {
        this.flower_descriptions = flower_descriptions;
    }

    /**
     * Has no initializer, so it is 0 unless a constructor or setType sets it.
     */
    private int type;


    public ArrayList<InfoDescription> getPlant_care_infos() {

        return plant_care_infos;

    }

    public void setPlant_care_infos(ArrayList<InfoDescription> plant_care_infos) {
        this.plant_care_infos = plant_care_infos;
    }



    /**
     * Leaves every field at its declared default: empty strings, empty lists, day1 and day2 at 0,
     * status1 and status2 at 1, and type at 0.
     */
    public PlantData() {
    }

    /**
     * Sets every scalar field including id but leaves fact, symbolism and both lists at their
     * defaults, so getFact and getSymbolism return "" until entries or setters supply values.
     */
    public PlantData(String id, String title, String image, String description, String family, String habitat, String latin, String kingdom, String subkingdom, String superdivision, String division, String classPlant, String subclass, String orderPlant, String genus, String duration, String description_2, String meaning, String cultivation, String wit_and_wisdon, String uses, String time, String time2, int day1, int day2, int status1, int status2, int type) {
        this.id = id;
        this.title = title;
        this.image = image;
        this.description = description;
        this.family = family;
        this.habitat = habitat;
        this.latin = latin;
        this.kingdom = kingdom;
        this.subkingdom = subkingdom;
        this.superdivision = superdivision;
        this.division = division;
        this.classPlant = classPlant;
        this.subclass = subclass;
        this.orderPlant = orderPlant;
        this.genus = genus;
        this.duration = duration;
        this.description_2 = description_2;
        this.meaning = meaning;
        this.cultivation = cultivation;
        this.wit_and_wisdon = wit_and_wisdon;
        this.uses = uses;
        this.time = time;
        this.time2 = time2;
        this.day1 = day1;
        this.day2 = day2;
        this.status1 = status1;
        this.status2 = status2;
        this.type = type;
    }

    /**
     * Same as the constructor above except that id is not set and stays ""; records built this way
     * are therefore equal to one another and share one hash code until setId is called.
     */
    public PlantData(String title, String image, String description, String family, String habitat, String latin, String kingdom, String subkingdom, String superdivision, String division, String classPlant, String subclass, String orderPlant, String genus, String duration, String description_2, String meaning, String cultivation, String wit_and_wisdon, String uses, String time, String time2, int day1, int day2, int status1, int status2, int type) {
        this.title = title;
        this.image = image;
        this.description = description;
        this.family = family;
        this.habitat = habitat;
        this.latin = latin;
        this.kingdom = kingdom;
        this.subkingdom = subkingdom;
        this.superdivision = superdivision;
        this.division = division;
        this.classPlant = classPlant;
        this.subclass = subclass;
        this.orderPlant = orderPlant;
        this.genus = genus;
        this.duration = duration;
        this.description_2 = description_2;
        this.meaning = meaning;
        this.cultivation = cultivation;
        this.wit_and_wisdon = wit_and_wisdon;
        this.uses = uses;
        this.time = time;
        this.time2 = time2;
        this.day1 = day1;
        this.day2 = day2;
        this.status1 = status1;
        this.status2 = status2;
        this.type = type;
    }

    /**
     * flower_descriptions stays empty here, so getFact and getSymbolism return the fact and
     * symbolism passed in.
     */
    public PlantData(String id, String title, String image, String description, String family, String habitat, String latin, String kingdom, String subkingdom, String superdivision, String division, String classPlant, String subclass, String orderPlant, String genus, String duration, String description_2, String meaning, String cultivation, String wit_and_wisdon, String uses, String time, String time2, int day1, int day2, int status1, int status2, int type, String symbolism, String fact, ArrayList<InfoDescription> plant_care_infos) {
        this.id = id;
        this.title = title;
        this.image = image;
        this.description = description;
        this.family = family;
        this.habitat = habitat;
        this.latin = latin;
        this.kingdom = kingdom;
        this.subkingdom = subkingdom;
        this.superdivision = superdivision;
        this.division = division;
        this.classPlant = classPlant;
        this.subclass = subclass;
        this.orderPlant = orderPlant;
        this.genus = genus;
        this.duration = duration;
        this.description_2 = description_2;
        this.meaning = meaning;
        this.cultivation = cultivation;
        this.wit_and_wisdon = wit_and_wisdon;
        this.uses = uses;
        this.time = time;
        this.time2 = time2;
        this.day1 = day1;
        this.day2 = day2;
        this.status1 = status1;
        this.status2 = status2;
        this.type = type;
        this.symbolism = symbolism;
        this.fact = fact;
        // Stores the passed list itself; a null argument leaves plant_care_infos null, and
        // getPlant_care_infos then returns null.
        this.plant_care_infos = plant_care_infos;
    }


    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns "" for any stored path ending in default.png, for example img/default.png, and the
     * stored path otherwise; image must be non-null or endsWith throws NullPointerException.
     * setImage stores paths unchanged, so this filter applies only when reading.
     */
    public String getImage() {
        if (image.endsWith("default.png")){
            return  "";
        }
        return image;
    }

    public String getDescription() {
        return description;
    }

    public String getFamily() {
        return family;
    }

    public String getHabitat() {
        return habitat;
    }

    /**
     * Returns the latin field; setSpecies writes the same field, and Gson reads and writes it
     * under the JSON key latin.
     */
    public String getSpecies() {
        return latin;
    }

    public String getKingdom() {
        return kingdom;
    }

    public String getSubkingdom() {
        return subkingdom;
    }

    public String getSuperdivision() {
        return superdivision;
    }

    public String getDivision() {
        return division;
    }

    public String getClassPlant() {
        return classPlant;
    }

    public String getSubclass() {
        return subclass;
    }

    /**
     * Returns orderPlant, which Gson maps to the JSON key order.
     */
    public String getOrder() {
        return orderPlant;
    }

    public String getGenus() {
        return genus;
    }

    public String getDuration() {
        return duration;
    }

    public String getDescription_2() {
        return description_2;
    }

    public String getMeaning() {
        return meaning;
    }

    public String getCultivation() {
        return cultivation;
    }

    public String getWit_and_wisdon() {
        return wit_and_wisdon;
    }

    public String getUses() {
        return uses;
    }

    public String getTime() {
        return time;
    }

    public String getTime2() {
        return time2;
    }

    public int getDay1() {
        return day1;
    }

    public int getDay2() {
        return day2;
    }

    public int getStatus1() {
        return status1;
    }

    public int getStatus2() {
        return status2;
    }

    public int getType() {
        return type;
    }

    /**
     * Changing id changes the results of equals and hashCode for this record.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFamily(String family) {
        this.family = family;
    }

    public void setHabitat(String habitat) {
        this.habitat = habitat;
    }

    public void setSpecies(String latin) {
        this.latin = latin;
    }

    public void setKingdom(String kingdom) {
        this.kingdom = kingdom;
    }

    public void setSubkingdom(String subkingdom) {
        this.subkingdom = subkingdom;
    }

    public void setSuperdivision(String superdivision) {
        this.superdivision = superdivision;
    }

    public void setDivision(String division) {
        this.division = division;
    }

    public void setClassPlant(String classPlant) {
        this.classPlant = classPlant;
    }

    public void setSubclass(String subclass) {
        this.subclass = subclass;
    }

    public void setOrder(String orderPlant) {
        this.orderPlant = orderPlant;
    }

    public void setGenus(String genus) {
        this.genus = genus;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setDescription_2(String description_2) {
        this.description_2 = description_2;
    }

    public void setMeaning(String meaning) {
        this.meaning = meaning;
    }

    public void setCultivation(String cultivation) {
        this.cultivation = cultivation;
    }

    public void setWit_and_wisdon(String wit_and_wisdon) {
        this.wit_and_wisdon = wit_and_wisdon;
    }

    public void setUses(String uses) {
        this.uses = uses;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTime2(String time2) {
        this.time2 = time2;
    }

    public void setDay1(int day1) {
        this.day1 = day1;
    }

    public void setDay2(int day2) {
        this.day2 = day2;
    }

    public void setStatus1(int status1) {
        this.status1 = status1;
    }

    public void setStatus2(int status2) {
        this.status2 = status2;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Gson serialises fields directly, not getters, so the output holds the raw image path
        // even where getImage would blank it, and the stored fact and symbolism rather than the
        // values looked up in flower_descriptions; classPlant and orderPlant appear as class and
        // order. A new Gson is built on every call.
        return new Gson().toJson(this);
    }



}
