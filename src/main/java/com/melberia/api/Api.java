package com.melberia.api;

public class Api {
    // The server's address is a setting (the JVM property "melberia.api"), so that a run can point
    // the app at another server.
    public static final String url_base = System.getProperty("melberia.api", "http://203.0.113.10/plesk-site-preview/site.example/https/203.0.113.10/api/");
    public static final String url_list = url_base + "lists/";
    public static final String url_list_sub_cat = url_base + "list_sub_cat/";
    public static final String url_list_main = url_base + "listtoday/4";
    public static final String url_category = url_base + "cats";
    public static final String url_like = url_base + "like/";


}
