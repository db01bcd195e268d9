/*
 * Carries one FAQ entry's detail (text fields, a timestamp, a url, images and related FAQ items)
 * as filled by Gson, and moves it through a Parcel. Strings go through ParcelableHelper in both
 * directions, the timestamp uses readValue and writeValue, and the two lists are typed lists. The
 * constructor and writeToParcel must keep the same eight-step order. equals and hashCode use every
 * field through the commons-lang builders.
 */
package com.zenterex.android.phone.pojo.ss4.faqs;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.zenterex.android.phone.helpers.ParcelableHelper;
import com.zenterex.android.phone.pojo.ss4.base.Image;

import java.util.ArrayList;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class FAQDetailResponse implements Parcelable {

    @SerializedName("title")
    public String title;

    @SerializedName("name")
    public String name;

    @SerializedName("description")
    public String description;

    @SerializedName("published_at")
    public String published_at;

    /**
     * Boxed, so a missing "timestamp" key leaves it null rather than 0.
     */
    @SerializedName("timestamp")
    public Long timestamp;

    @SerializedName("url")
    public String url;

    @SerializedName("images")
    public ArrayList<Image> images;

    @SerializedName("related")
    public ArrayList<FAQ> related;

    /**
     * Must mirror writeToParcel step for step: four strings, the timestamp, the url, and then
     * images and related.
     */
    public FAQDetailResponse(Parcel in) {
        title = ParcelableHelper.readStringFromParcel(in);
        name = ParcelableHelper.readStringFromParcel(in);
        description = ParcelableHelper.readStringFromParcel(in);
        published_at = ParcelableHelper.readStringFromParcel(in);
        // timestamp is read as a nullable value, so a missing timestamp stays null after unparcelling.
        timestamp = (Long) in.readValue(Long.class.getClassLoader());
        url = ParcelableHelper.readStringFromParcel(in);
        // Each list is rebuilt through its element type's CREATOR, and a list written as null
        // reads back as null.
        images = in.createTypedArrayList(Image.CREATOR);
        related = in.createTypedArrayList(FAQ.CREATOR);
    }

    public static Creator<FAQDetailResponse> CREATOR = new Creator<FAQDetailResponse>() {
        @Override
        public FAQDetailResponse createFromParcel(Parcel source) {
            return new FAQDetailResponse(source);
        }

        @Override
        public FAQDetailResponse[] newArray(int size) {
            return new FAQDetailResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelableHelper.writeStringToParcel(dest, title);
        ParcelableHelper.writeStringToParcel(dest, name);
        ParcelableHelper.writeStringToParcel(dest, description);
        ParcelableHelper.writeStringToParcel(dest, published_at);
        // This must stay between published_at and url to line up with the constructor's readValue.
        dest.writeValue(timestamp);
        ParcelableHelper.writeStringToParcel(dest, url);
        dest.writeTypedList(images);
        dest.writeTypedList(related);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        // Requires the exact same class, so subclass instances are never equal to this one.
        if (obj.getClass() != getClass()) {
            return false;
        }

        FAQDetailResponse faqDetailResponse = (FAQDetailResponse) obj;
        return new EqualsBuilder()
                .append(title, faqDetailResponse.title)
                .append(name, faqDetailResponse.name)
                .append(description, faqDetailResponse.description)
                .append(published_at, faqDetailResponse.published_at)
                .append(timestamp, faqDetailResponse.timestamp)
                .append(url, faqDetailResponse.url)
                .append(images, faqDetailResponse.images)
                .append(related, faqDetailResponse.related)
                .isEquals();
    }

    @Override
    public int hashCode() {
        // Starts at 3. For each field in turn, it multiplies the running total by 31 and adds that
        // field's hash, or 0 when the field is null. Both constants must be odd, or the builder
        // throws.
        return new HashCodeBuilder(3, 31)
                .append(title)
                .append(name)
                .append(description)
                .append(published_at)
                .append(timestamp)
                .append(url)
                .append(images)
                .append(related)
                .toHashCode();
    }
}
