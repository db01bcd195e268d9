/*
 * Extends the shared content record with a sport name and an image, and chains the Parcel round
 * trip through BaseContent. The base fields go first on both write and read, then sport, then
 * image.
 */
package com.zenterex.android.phone.pojo.ss4.articles;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;
import com.zenterex.android.phone.helpers.ParcelableHelper;
import com.zenterex.android.phone.pojo.ss4.base.BaseContent;
import com.zenterex.android.phone.pojo.ss4.base.Image;

/**
 * A news article: the base content fields plus its sport and image.
 */
public class Article extends BaseContent {

    @SerializedName("sport")
    public String sport;

    @SerializedName("image")
    public Image image;

    public Article() {
    }

    private Article(Parcel in) {
        super(in);
        sport = ParcelableHelper.readStringFromParcel(in);
        // readParcelable needs a class loader that can find Image, because writeParcelable below
        // records the class name that this lookup uses.
        image = in.readParcelable(Image.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        ParcelableHelper.writeStringToParcel(dest, sport);
        dest.writeParcelable(image, flags);
    }

    public static Creator<Article> CREATOR = new Creator<Article>() {
        public Article createFromParcel(Parcel source) {
            return new Article(source);
        }

        public Article[] newArray(int size) {
            return new Article[size];
        }
    };
}
