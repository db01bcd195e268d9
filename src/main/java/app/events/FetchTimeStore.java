/*
 * Contract for reading and writing the latest fetch time kept per user id.
 */
package app.events;

import java.util.Date;

public interface FetchTimeStore {
    Date getFetchTime(String userId);

    void setFetchTime(String userId, Date date);
}
