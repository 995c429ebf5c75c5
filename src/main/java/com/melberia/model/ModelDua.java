/*
 * Holds one dua entry as Gson parses it from JSON. It has titles and texts in several languages,
 * category and sub-category ids, ayat references, image, audio, author and type, plus flag, temp1,
 * temp, subcategory and a nested list of entries that the app sets itself. Every mapped value is
 * kept as a String. Parcelable lets an entry, nested list included, pass between Android
 * components. The Parcel constructor must read fields in exactly the order writeToParcel writes
 * them, so a field added to one must be added to the other at the same position.
 */
package com.melberia.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ModelDua implements Parcelable {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("title_kz")
    @Expose
    private String titleKz;
    @SerializedName("title_ru")
    @Expose
    private String titleRu;
    @SerializedName("title_ar")
    @Expose
    private String title_ar;
    @SerializedName("text_kk")
    @Expose
    private String textKk;
    @SerializedName("text_tr")
    @Expose
    private String textTr;
    @SerializedName("text_ru")
    @Expose
    private String textRu;
    @SerializedName("text_ar")
    @Expose
    private String textAr;
    @SerializedName("cat_id")
    @Expose
    private String catId;
    @SerializedName("ayat")
    @Expose
    private String ayat;
    @SerializedName("ayat_page")
    @Expose
    private String ayatPage;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("audio")
    @Expose
    private String audio;
    @SerializedName("pray_type")
    @Expose
    private String prayType;
    @SerializedName("author")
    @Expose
    private String author;
    @SerializedName("sura_number")
    @Expose
    private String sura_number;
    /**
     * Not annotated, and it starts as the string "true", not a boolean. It is carried through the
     * Parcel.
     */
    private String flag="true";

    /**
     * Child entries of the same type, null until set. They are parcelled recursively, so each
     * child goes through the same writeToParcel and constructor.
     */
    private List<ModelDua> modelDuaList;



    /**
     * Gson uses a no-argument constructor when one exists. Parsed entries therefore run the field
     * initializers and get flag, temp1 and temp as "true" and subcategory as false.
     */
    public ModelDua() {
    }

    public List<ModelDua> getModelDuaList() {
        return modelDuaList;
    }

    public void setModelDuaList(List<ModelDua> modelDuaList) {
        this.modelDuaList = modelDuaList;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitleKz() {
        return titleKz;
    }

    public void setTitleKz(String titleKz) {
        this.titleKz = titleKz;
    }

    public String getTitleRu() {
        return titleRu;
    }

    public void setTitleRu(String titleRu) {
        this.titleRu = titleRu;
    }

    public String getTitle_ar() {
        return title_ar;
    }

    public void setTitle_ar(String title_ar) {
        this.title_ar = title_ar;
    }

    public String getTextKk() {
        return textKk;
    }

    public void setTextKk(String textKk) {
        this.textKk = textKk;
    }

    public String getTextTr() {
        return textTr;
    }

    public void setTextTr(String textTr) {
        this.textTr = textTr;
    }

    public String getTextRu() {
        return textRu;
    }

    public void setTextRu(String textRu) {
        this.textRu = textRu;
    }

    public String getTextAr() {
        return textAr;
    }

    public void setTextAr(String textAr) {
        this.textAr = textAr;
    }

    public String getCatId() {
        return catId;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    public String getAyat() {
        return ayat;
    }

    public void setAyat(String ayat) {
        this.ayat = ayat;
    }

    public String getAyatPage() {
        return ayatPage;
    }

    public void setAyatPage(String ayatPage) {
        this.ayatPage = ayatPage;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public String getPrayType() {
        return prayType;
    }

    public void setPrayType(String prayType) {
        this.prayType = prayType;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getSura_number() {
        return sura_number;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setSura_number(String sura_number) {
        this.sura_number = sura_number;
    }

    /**
     * Like flag, both default to the string "true". In the Parcel they are written after the
     * nested list.
     */
    private String temp1="true";
    private String temp="true";

    public String getTemp1() {
        return temp1;
    }

    public void setTemp1(String temp1) {
        this.temp1 = temp1;
    }

    public String getTemp() {
        return temp;
    }

    public void setTemp(String temp) {
        this.temp = temp;
    }

    @SerializedName("sub_cat_id")
    @Expose
    private String sub_cat_id;


    public String getSub_cat_id() {
        return sub_cat_id;
    }

    public void setSub_cat_id(String sub_cat_id) {
        this.sub_cat_id = sub_cat_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @SerializedName("type")
    @Expose
    private String type;

    /**
     * Defaults to false and is not written to the Parcel, so a copy rebuilt from a Parcel has
     * false whatever the sender held.
     */
    private boolean subcategory=false;

    public boolean isSubcategory() {
        return subcategory;
    }

    public void setSubcategory(boolean subcategory) {
        this.subcategory = subcategory;
    }

    /**
     * Reads in the same order writeToParcel uses: the eighteen mapped strings from id to type,
     * then flag, the nested list, temp1 and temp. Since every slot but the list is a string, a
     * swapped read silently moves values into the wrong fields instead of failing.
     */
    protected ModelDua(Parcel in) {
        id = in.readString();
        titleKz = in.readString();
        titleRu = in.readString();
        title_ar = in.readString();
        textKk = in.readString();
        textTr = in.readString();
        textRu = in.readString();
        textAr = in.readString();
        catId = in.readString();
        ayat = in.readString();
        ayatPage = in.readString();
        image = in.readString();
        audio = in.readString();
        prayType = in.readString();
        author = in.readString();
        sura_number = in.readString();
        sub_cat_id= in.readString();
        type = in.readString();
        flag = in.readString();
        // createTypedArrayList returns null when a null list was written, so a missing list stays
        // null rather than becoming empty.
        modelDuaList = in.createTypedArrayList(CREATOR);
        temp1 = in.readString();
        temp = in.readString();
    }

    /**
     * Parcelable requires this to rebuild entries. It is also passed to createTypedArrayList, so
     * nested entries are built by the same constructor.
     */
    public static final Creator<ModelDua> CREATOR = new Creator<ModelDua>() {
        @Override
        public ModelDua createFromParcel(Parcel in) {
            return new ModelDua(in);
        }

        @Override
        public ModelDua[] newArray(int size) {
            return new ModelDua[size];
        }
    };

    /**
     * 0 declares that the parcel carries no file descriptors; every parcelled field is a string or
     * a list of entries.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(titleKz);
        dest.writeString(titleRu);
        dest.writeString(title_ar);
        dest.writeString(textKk);
        dest.writeString(textTr);
        dest.writeString(textRu);
        dest.writeString(textAr);
        dest.writeString(catId);
        dest.writeString(ayat);
        dest.writeString(ayatPage);
        dest.writeString(image);
        dest.writeString(audio);
        dest.writeString(prayType);
        dest.writeString(author);
        dest.writeString(sura_number);
        dest.writeString(sub_cat_id);
        dest.writeString(type);
        dest.writeString(flag);
        // Each element is written by its own writeToParcel. An entry must therefore never appear
        // in its own list or in any descendant's list, or writing would recurse without end.
        dest.writeTypedList(modelDuaList);
        dest.writeString(temp1);
        dest.writeString(temp);
    }



}
