/*
 * Builds the action-bar sport menus from an ordered map of sports to topics, and lets each menu
 * and sub-menu be written to and rebuilt from a Parcel. The constructor walks the map in insertion
 * order and skips basketball. The PAGES entry becomes an icon-only "more" menu whose sub-menus are
 * its topics. Every other sport gets a menu whose first sub-menu is "<name> Home", followed by one
 * sub-menu per topic. Both item types implement SSMenuItem, so callers can read a sport and a
 * tournament from either one.
 */
package com.zenterex.android.phone.helpers;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenterex.android.phone.Constants;
import com.zenterex.android.phone.R;
import com.zenterex.android.phone.pojo.ss4.topics.Topic;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class ActionBarMenuHelper
{
    private ArrayList<ABMenu> mMenus = new ArrayList<>();

    /**
     * A null or empty map leaves the menu list empty. For example, an ordered map of FOOTBALL (a
     * topic named "Football" with two child topics), BASKETBALL and PAGES (three topics) gives two
     * menus. The first is football with three sub-menus ("Football Home" plus two). The second is
     * the "more" menu with three sub-menus.
     */
    public ActionBarMenuHelper(LinkedHashMap<Constants.SPORT, Topic> mWebsites)
    {

        if (mWebsites != null && mWebsites.size() > 0)
        {
            for (Map.Entry<Constants.SPORT, Topic> websitesEntry : mWebsites.entrySet())
            {
                // Basketball entries are dropped completely, so no basketball menu is built even
                // though ABMenu has icons for that sport.
                if (websitesEntry.getKey() == Constants.SPORT.BASKETBALL)
                {
                    continue;
                }
                else if (websitesEntry.getKey().equals(Constants.SPORT.PAGES))
                {
                    // The no-argument constructor leaves this menu's sport as NONE, and no "Home"
                    // sub-menu is added. The topics list is iterated without a null check, so the
                    // PAGES topic must have a non-null topics list or this throws
                    // NullPointerException.
                    ABMenu abm = new ABMenu();
                    abm.setIcon(R.drawable.menu_sport_more);
                    abm.setIcon_selected(R.drawable.menu_sport_more_selected);
                    for (Topic tSub : websitesEntry.getValue().topics)
                    {
                        // These sub-menus keep PAGES as their sport, so getSport tells them apart
                        // from sport sub-menus, even though their parent menu reports NONE.
                        abm.getSubMenus().add(new ABSubMenu(tSub.name, websitesEntry.getKey(), tSub));
                    }
                    mMenus.add(abm);
                }
                else
                {
                    ABMenu abm = new ABMenu(websitesEntry.getKey());

                    // When a sport's topic has no child topics, the sub-menu list is set to null
                    // rather than left empty. Callers of getSubMenus must handle null for such
                    // sports.
                    if (websitesEntry.getValue().topics != null)
                    {
                        // The home entry has no tournament, so getTournament returns null for it.
                        // Its title comes from the parent topic's name, for example "Football
                        // Home".
                        abm.getSubMenus().add(new ABSubMenu(String.format(Locale.getDefault(), "%s Home", websitesEntry.getValue().name), websitesEntry.getKey()));
                        for (Topic tSub : websitesEntry.getValue().topics)
                        {
                            abm.getSubMenus().add(new ABSubMenu(tSub.name, websitesEntry.getKey(), tSub));
                        }
                    }
                    else
                    {
                        abm.setSubMenus(null);
                    }
                    mMenus.add(abm);
                }
            }
        }
    }

    /**
     * Returns the internal list itself, so any changes a caller makes are seen by this helper.
     */
    public ArrayList<ABMenu> getMenus()
    {
        return mMenus;
    }

    public static class ABMenu implements Parcelable, SSMenuItem
    {

        public static Parcelable.Creator<ABMenu> CREATOR = new Parcelable.Creator<ABMenu>()
        {
            @Override
            public ABMenu createFromParcel(Parcel in)
            {
                return new ABMenu(in);
            }

            @Override
            public ABMenu[] newArray(int size)
            {
                return new ABMenu[size];
            }
        };
        private int icon;
        private int icon_selected;
        private ArrayList<ABSubMenu> subMenus = new ArrayList<>();
        private Constants.SPORT mSport = Constants.SPORT.NONE;

        ABMenu()
        {

        }

        /**
         * Reads the fields in exactly the order writeToParcel writes them: icon, selected icon,
         * sub-menus, sport. Changing the order in only one of the two places corrupts the rebuilt
         * menu. A null sub-menu list written by writeTypedList comes back as null.
         */
        private ABMenu(Parcel in)
        {
            this.icon = in.readInt();
            this.icon_selected = in.readInt();
            this.subMenus = in.createTypedArrayList(ABSubMenu.CREATOR);
            this.mSport = (Constants.SPORT) in.readValue(Constants.SPORT.class.getClassLoader());
        }

        /**
         * Each sport maps to a pair of icon resources. Any sport without a case here gets the
         * transparent color for both icons.
         */
        ABMenu(Constants.SPORT sport)
        {
            this.mSport = sport;

            switch (sport)
            {
                case FOOTBALL:
                    setIcon_selected(R.drawable.menu_sport_football_selected);
                    setIcon(R.drawable.menu_sport_football);
                    break;
                case RUGBY:
                    setIcon_selected(R.drawable.menu_sport_rugby_selected);
                    setIcon(R.drawable.menu_sport_rugby);
                    break;
                case CRICKET:
                    setIcon_selected(R.drawable.menu_sport_cricket_selected);
                    setIcon(R.drawable.menu_sport_cricket);
                    break;
                case GOLF:
                    setIcon_selected(R.drawable.menu_sport_golf_selected);
                    setIcon(R.drawable.menu_sport_golf);
                    break;
                case MOTORSPORT:
                    setIcon_selected(R.drawable.menu_sport_motorsport_selected);
                    setIcon(R.drawable.menu_sport_motorsport);
                    break;
                case TENNIS:
                    setIcon_selected(R.drawable.menu_sport_tennis_selected);
                    setIcon(R.drawable.menu_sport_tennis);
                    break;
                case BASKETBALL:
                    setIcon_selected(R.drawable.menu_sport_basketball_selected);
                    setIcon(R.drawable.menu_sport_basketball);
                    break;
                case NONE:
                    setIcon_selected(R.drawable.menu_sport_home_selected);
                    setIcon(R.drawable.menu_sport_home);
                    break;
                default:
                    setIcon_selected(android.R.color.transparent);
                    setIcon(android.R.color.transparent);
                    break;
            }
        }

        public int getIcon()
        {
            return icon;
        }

        public void setIcon(int icon)
        {
            this.icon = icon;
        }

        public int getIcon_selected()
        {
            return icon_selected;
        }

        void setIcon_selected(int icon_selected)
        {
            this.icon_selected = icon_selected;
        }

        void setSubMenus(ArrayList<ABSubMenu> subMenus)
        {
            this.subMenus = subMenus;
        }

        public ArrayList<ABSubMenu> getSubMenus()
        {
            return subMenus;
        }

        @Override
        public Constants.SPORT getSport()
        {
            return mSport;
        }

        /**
         * Top-level menus never carry a tournament; only sub-menus built with a topic do.
         */
        @Override
        public Topic getTournament()
        {
            return null;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags)
        {
            dest.writeInt(this.icon);
            dest.writeInt(this.icon_selected);
            dest.writeTypedList(this.subMenus);
            dest.writeValue(this.mSport);
        }

        @Override
        public int describeContents()
        {
            return 0;
        }
    }

    public static class ABSubMenu implements Parcelable, SSMenuItem
    {
        public static Parcelable.Creator<ABSubMenu> CREATOR = new Parcelable.Creator<ABSubMenu>()
        {
            @Override
            public ABSubMenu createFromParcel(Parcel in)
            {
                return new ABSubMenu(in);
            }

            @Override
            public ABSubMenu[] newArray(int size)
            {
                return new ABSubMenu[size];
            }
        };
        private String title;
        private Constants.SPORT sport;
        private Topic tournament;

        ABSubMenu(String title, Constants.SPORT sport)
        {
            this.title = title;
            this.sport = sport;
        }

        ABSubMenu(String title, Constants.SPORT sport, Topic tournament)
        {
            this.title = title;
            this.sport = sport;
            this.tournament = tournament;
        }

        @Override
        public Constants.SPORT getSport()
        {
            return sport;
        }

        public void setSport(Constants.SPORT sport)
        {
            this.sport = sport;
        }

        public String getTitle()
        {
            return title;
        }

        public void setTitle(String title)
        {
            this.title = title;
        }

        @Override
        public Topic getTournament()
        {
            return tournament;
        }

        public void setTournament(Topic tournament)
        {
            this.tournament = tournament;
        }

        /**
         * Writes title, sport, then tournament. The private Parcel constructor must read them back
         * in the same order. A null tournament is written by writeParcelable and comes back as
         * null from readParcelable.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags)
        {
            ParcelableHelper.writeStringToParcel(dest, title);
            dest.writeValue(sport);
            dest.writeParcelable(tournament, flags);
        }

        private ABSubMenu(Parcel in)
        {
            this.title = ParcelableHelper.readStringFromParcel(in);
            this.sport = (Constants.SPORT) in.readValue(Constants.SPORT.class.getClassLoader());
            this.tournament = in.readParcelable(Topic.class.getClassLoader());
        }

        @Override
        public int describeContents()
        {
            return 0;
        }
    }

    /**
     * Common view of menus and sub-menus, so selection code can read a sport and an optional
     * tournament without knowing which kind of item it holds.
     */
    public interface SSMenuItem
    {
        Constants.SPORT getSport();

        Topic getTournament();
    }

}
