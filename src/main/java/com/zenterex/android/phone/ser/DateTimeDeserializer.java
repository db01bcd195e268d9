/*
 * Converts Joda DateTime values to and from JSON strings with one shared formatter from Constants.
 * A null DateTime is written as an empty string, and an empty string is read back as null, so null
 * survives a round trip.
 */
package com.zenterex.android.phone.ser;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.zenterex.android.phone.Constants;

import java.lang.reflect.Type;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormatter;

public class DateTimeDeserializer implements JsonDeserializer<DateTime>, JsonSerializer<DateTime> {

	private static DateTimeFormatter formatter = Constants.yyyy_MM_dd_T_HH_mm_ssZ;
	
	@Override
	public DateTime deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
		// An empty string gives null. Any other text the formatter cannot parse makes
		// parseDateTime throw, and this method does not catch it.
		if(json.getAsString().length() == 0) return null;
		return formatter.parseDateTime(json.getAsString());
	}

	@Override
	public JsonElement serialize(DateTime src, Type typeOfSrc, JsonSerializationContext context) {
		String value = "";
		if(src != null) value = src.toString(formatter);
		return new JsonPrimitive(value);
	}

}
