package com.zenterex.android.phone.pojo.ss4.articles;

import com.google.gson.annotations.SerializedName;
import com.zenterex.android.phone.pojo.ss4.Advert;
import com.zenterex.android.phone.pojo.ss4.base.Pagination;

import java.util.ArrayList;

/**
 * One page of articles, with the adverts to show beside them.
 */
public class ArticleResponse {

    @SerializedName("content")
    public ArrayList<Article> content;

    @SerializedName("adverts")
    public ArrayList<Advert> adverts;

    @SerializedName("pagination")
    public Pagination pagination;
}
