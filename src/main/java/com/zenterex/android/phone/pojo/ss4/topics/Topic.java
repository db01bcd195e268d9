/*
 * Describes a topic by its id, slug, names, image URL, tournament, tags, nested topic
 * subscriptions and uri. Gson fills it from JSON, and it moves through parcels field by field.
 * equals and hashCode compare all nine fields.
 */
package com.zenterex.android.phone.pojo.ss4.topics;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.zenterex.android.phone.pojo.ss4.base.Tag;

import java.util.ArrayList;

public class Topic implements Parcelable {

    @SerializedName("id")
    public String id;

    @SerializedName("slug")
    public String slug;

    @SerializedName("name")
    public String name;

    @SerializedName("short_name")
    public String short_name;

    @SerializedName("image_url")
    public String image_url;

    @SerializedName("tournament")
    public String tournament;

    @SerializedName("tags")
    public ArrayList<Tag> tags;

    @SerializedName("topics")
    public ArrayList<TopicSubscription> topics;

    @SerializedName("uri")
    public String uri;

    /**
     * A no-argument constructor for Gson and for callers who fill the public fields directly.
     */
    public Topic() {
    }

    /**
     * Reads in the exact order writeToParcel writes. image_url is read last although it is
     * declared fifth, and moving either side alone shifts every value after it.
     */
    protected Topic(Parcel in) {
        id = in.readString();
        slug = in.readString();
        name = in.readString();
        short_name = in.readString();
        tournament = in.readString();
        tags = in.createTypedArrayList(Tag.CREATOR);
        topics = in.createTypedArrayList(TopicSubscription.CREATOR);
        uri = in.readString();
        image_url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(slug);
        dest.writeString(name);
        dest.writeString(short_name);
        dest.writeString(tournament);
        dest.writeTypedList(tags);
        dest.writeTypedList(topics);
        dest.writeString(uri);
        dest.writeString(image_url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Topic> CREATOR = new Creator<Topic>() {
        @Override
        public Topic createFromParcel(Parcel in) {
            return new Topic(in);
        }

        @Override
        public Topic[] newArray(int size) {
            return new Topic[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses instanceof, so a Topic can equal an instance of a subclass when all fields match.
        if (!(o instanceof Topic)) return false;

        Topic topic = (Topic) o;

        // Each field must match, with two nulls counting as equal; tags and topics compare their
        // elements in order through ArrayList.equals.
        if (id != null ? !id.equals(topic.id) : topic.id != null) return false;
        if (slug != null ? !slug.equals(topic.slug) : topic.slug != null) return false;
        if (name != null ? !name.equals(topic.name) : topic.name != null) return false;
        if (short_name != null ? !short_name.equals(topic.short_name) : topic.short_name != null)
            return false;
        if (tournament != null ? !tournament.equals(topic.tournament) : topic.tournament != null)
            return false;
        if (tags != null ? !tags.equals(topic.tags) : topic.tags != null) return false;
        if (topics != null ? !topics.equals(topic.topics) : topic.topics != null) return false;
        if (uri != null ? !uri.equals(topic.uri) : topic.uri != null) return false;
        return image_url != null ? image_url.equals(topic.image_url) : topic.image_url == null;

    }

    @Override
    public int hashCode() {
        // Starts from the id hash, or 0 for a null id, then folds in each remaining field with
        // multiplier 31 in the order equals checks them, so equal topics give equal hashes.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (slug != null ? slug.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (short_name != null ? short_name.hashCode() : 0);
        result = 31 * result + (tournament != null ? tournament.hashCode() : 0);
        result = 31 * result + (tags != null ? tags.hashCode() : 0);
        result = 31 * result + (topics != null ? topics.hashCode() : 0);
        result = 31 * result + (uri != null ? uri.hashCode() : 0);
        result = 31 * result + (image_url != null ? image_url.hashCode() : 0);
        return result;
    }
}
