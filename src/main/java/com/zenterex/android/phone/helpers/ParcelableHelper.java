/*
 * Writes nullable strings and Joda DateTime values to an Android Parcel and reads them back,
 * keeping null across the round trip. Reads must happen in the same order as the writes.
 */
package com.zenterex.android.phone.helpers;

import android.os.Parcel;

import org.joda.time.DateTime;

public class ParcelableHelper {

	public static void writeStringToParcel(Parcel dest, String value){
		if(value == null){
			dest.writeInt(0);
		} else {
			dest.writeInt(1);
			dest.writeString(value);
		}
	}
	
	public static String readStringFromParcel(Parcel source){
		
		// The marker int written before the string tells whether a string follows.
		boolean notNull = source.readInt() == 1 ? true : false;
		
		if(notNull){
			return source.readString();
		}
		
		return null;
	}
	
	public static void writeDateToParcel(Parcel dest, DateTime dateTime){
		if(dateTime != null){
			dest.writeLong(dateTime.getMillis());
		} else {
			// A null date is written as -1 milliseconds, which readDateFromParcel turns back into
			// null.
			dest.writeLong(-1L);
		}
	}
	
	public static DateTime readDateFromParcel(Parcel source){
		
		long dateTimeMillis = source.readLong();
		
		if(dateTimeMillis == -1L){
			return null;
		}
		
		return new DateTime(dateTimeMillis);
	}
	
}
