/*
 * Captures views as bitmaps keyed by fixture id, stacks them under a header image into one tall
 * bitmap, and writes that bitmap as a JPEG that can be shared through a FileProvider content URI.
 * The calls must run in order: add at least one card, then buildMatchcardImageHeader, then
 * buildMatchcardImageToShare, then getSharableUri. Each step reads the bitmap that the previous
 * one stored in a field, and every composed image takes its width from the first card.
 */
package com.zenterex.android.phone.helpers;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.zenterex.android.phone.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class MatchcardShareHelper {

    /**
     * Cards in insertion order, which is also their top-to-bottom order in the composed image; the
     * same fixture id may appear more than once.
     */
    private ArrayList<ShareBitmapContainer> mMatchcardBitmaps;
    private Bitmap mHeaderBitmap;
    private Bitmap mSharableBitmap;

    private class ShareBitmapContainer {

        String mFixtureId;
        Bitmap mBitmap;

        String getFixtureId() {
            return mFixtureId;
        }

        void setFixtureId(String id) {
            this.mFixtureId = id;
        }

        Bitmap getBitmap() {
            return mBitmap;
        }

        void setBitmap(Bitmap bitmap) {
            this.mBitmap = bitmap;
        }
    }

    public MatchcardShareHelper(){
        mMatchcardBitmaps = new ArrayList<>();
    }


    /**
     * Draws the view at its current laid-out size into a new ARGB bitmap; a view that has not been
     * measured has zero width or height, and Bitmap.createBitmap throws IllegalArgumentException
     * for that.
     */
    private Bitmap getBitmapFromView(View v) {

        //Define a bitmap with the same size as the view
        Bitmap returnedBitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);

        v.draw(new Canvas(returnedBitmap));

        return returnedBitmap;
    }

    private ShareBitmapContainer getShareImage(String id, View v){
        ShareBitmapContainer result = new ShareBitmapContainer();
        result.setFixtureId(id);
        result.setBitmap(getBitmapFromView(v));
        return result;
    }

    public boolean matchcardExists(String fixtureId){
        return getShareBitmapById(fixtureId) != null;
    }

    /**
     * Removes only the first card whose id matches ignoring case; when none matches, remove(null)
     * finds nothing and the list is unchanged.
     */
    public void removeMatchcardImage(String fixtureId){
        ShareBitmapContainer match = getShareBitmapById(fixtureId);
        mMatchcardBitmaps.remove(match);
    }


    public void addMatchcardImage(String fixtureId, View v){
        ShareBitmapContainer match = getShareImage(fixtureId, v);
        mMatchcardBitmaps.add(match);
    }


    /**
     * Decodes the drawable at about a third of its size (inSampleSize 3) and centres it on a
     * background-filled bitmap that is as wide as the first card and 30 pixels taller than the
     * image, leaving 15 pixels above and below. An image wider than the card gets a negative xPos
     * and is cropped at both sides. Throws if no card has been added.
     */
    public void buildMatchcardImageHeader(Resources r, int colorBackground){

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 3;
        Bitmap drawable = BitmapFactory.decodeResource(r, R.drawable.bg_splash, options);

        Bitmap finalmerged = Bitmap.createBitmap(mMatchcardBitmaps.get(0).getBitmap().getWidth(),(drawable.getHeight()) + 30, Bitmap.Config.ARGB_8888);
        finalmerged.eraseColor(colorBackground);
        int xPos = (finalmerged.getWidth() - drawable.getWidth()) / 2;
        int yPos = (finalmerged.getHeight() - drawable.getHeight()) / 2;
        Canvas canvasd = new Canvas(finalmerged);
        canvasd.drawBitmap(drawable, xPos, yPos, null);

        mHeaderBitmap = finalmerged;
    }

    /**
     * The height is the header plus all cards plus one pixel per card, so one undrawn row follows
     * each card; a 100-pixel header with cards of 200 and 150 gives 452 rows, with the cards
     * starting at rows 100 and 301.
     */
    public void buildMatchcardImageToShare(){

        int runningHeight = mHeaderBitmap.getHeight();
        for(ShareBitmapContainer bitmap : mMatchcardBitmaps){
            runningHeight += bitmap.getBitmap().getHeight();
        }
        runningHeight += mMatchcardBitmaps.size();


        Bitmap finalmerged = Bitmap.createBitmap(mMatchcardBitmaps.get(0).getBitmap().getWidth(), runningHeight, Bitmap.Config.ARGB_8888);

        runningHeight = 0;
        Canvas canvas = new Canvas(finalmerged);
        canvas.drawBitmap(mHeaderBitmap, 0f, runningHeight, null);
        runningHeight += mHeaderBitmap.getHeight();

        for(int i = 0; i < mMatchcardBitmaps.size(); i++){
            Bitmap bitmap = mMatchcardBitmaps.get(i).getBitmap();
            canvas.drawBitmap(bitmap, 0f, runningHeight, null);
            runningHeight += bitmap.getHeight();
            runningHeight += 1;
        }

        mSharableBitmap = finalmerged;
    }

    /**
     * Replaces any earlier card.jpeg in the private files directory and writes the composed bitmap
     * at JPEG quality 90. It returns null when the file cannot be created or an IOException
     * occurs. The finally block closes the stream after the URI has been obtained.
     */
    public Uri getSharableUri(Context c){

        File imagePath = new File(c.getFilesDir(), "card.jpeg");
        if(imagePath.exists()){
            imagePath.delete();
        }

        FileOutputStream out = null;

        try {
            if(imagePath.createNewFile()){
                out = new FileOutputStream(imagePath);
                mSharableBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                return FileProvider.getUriForFile(c, "com.zenterex.android.phone.fileprovider", imagePath);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try{
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public void clearList(){
        mMatchcardBitmaps.clear();
    }

    public int getShareImagesCount(){
        return (mMatchcardBitmaps != null ? mMatchcardBitmaps.size() : 0);
    }

    /**
     * Linear search that returns the first card whose id equals the argument ignoring case, or
     * null.
     */
    private ShareBitmapContainer getShareBitmapById(String id){
        for(ShareBitmapContainer container : mMatchcardBitmaps){
            if(container.getFixtureId().equalsIgnoreCase(id)){
                return container;
            }
        }
        return null;
    }
}
