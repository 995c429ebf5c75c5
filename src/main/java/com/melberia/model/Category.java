package com.melberia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A category from the server. cat_type tells which screen lists it: "0" the names, "1" the suras
 * and duas, any other the category's own duas.
 */
public class Category {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name_kz")
    @Expose
    private String nameKz;
    @SerializedName("name_ru")
    @Expose
    private String nameRu;
    @SerializedName("cat_type")
    @Expose
    private String catType;
    /**
     * Client-side, as in ModelDua: "true" selects the Kazakh name.
     */
    private String temp = "true";

    public String getId() {
        return id;
    }

    public String getNameKz() {
        return nameKz;
    }

    public String getNameRu() {
        return nameRu;
    }

    public String getCatType() {
        return catType;
    }

    public String getTemp() {
        return temp;
    }

    public void setTemp(String temp) {
        this.temp = temp;
    }
}
