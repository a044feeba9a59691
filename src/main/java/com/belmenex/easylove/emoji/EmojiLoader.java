/*
 * Parses the asset emoji.xml once into a static list of EmojiIcon entries and then serves that
 * cached list on every later call. Each start tag named EmojIcon, in any letter case, gives one
 * entry: its id, iconName and iconText attributes are copied, and its bitmap is decoded from the
 * drawable resource named by iconName. findEmoji searches the same static list, so it returns null
 * until loadEmojis has run.
 */
package com.belmenex.easylove.emoji;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class EmojiLoader {
	
    private static List<EmojiIcon> emojiList;
    private static String iconTag = "EmojIcon";
	private static String emojiTag = "Emoj";
	
	/**
	 * 加载表情图片
	 */
    public static Bitmap loadIconBitmap(Context context, String iconName) {
        Bitmap bitmap = null;
        if (iconName == null)
            return bitmap;
		// Looks iconName up as a drawable resource name in the app's own package, so each iconName
		// in the XML has to match a drawable's name.
		int resIdent = context.getResources().getIdentifier(iconName, "drawable",
				context.getPackageName());
		bitmap = BitmapFactory.decodeResource(context.getResources(),
				resIdent);
		return bitmap;
    }
    
    public static EmojiIcon findEmoji(String emojId){
    	if(null == emojiList){
    		return null;
    	}
    	for (EmojiIcon emojiIcon : emojiList) {
			// Compares the id's decimal text with emojId, so "7" matches id 7 but "07" or " 7"
			// does not.
			if(("" + emojiIcon.id).equals(emojId)){
				return emojiIcon;
			}
		}
    	return null;
    }
    
    /**
     * load emoji list
     */
    public static List<EmojiIcon> loadEmojis(Context context) {
    	List<EmojiIcon> emojis;
        // Once the list is set it is returned as is, so the XML is parsed at most once per
        // process.
        if(emojiList != null)
        	emojis = emojiList;
        else{
        	// The list is stored before parsing begins, so if parsing fails partway the entries
        	// read so far stay cached and later calls return them without trying again.
        	emojiList = new ArrayList<EmojiIcon>();
        	AssetManager assetManager = context.getAssets();
        	InputStream inputStream = null;
        	XmlPullParser xmlParser;
        	try {
    			inputStream = assetManager.open("emoji.xml");
    			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                factory.setNamespaceAware(true);
                xmlParser = factory.newPullParser();
				xmlParser.setInput(inputStream, "UTF-8");
	            for (int event = xmlParser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = xmlParser.next()) {
	                switch (event) {
	                    case XmlPullParser.START_TAG:
	                        if (isIconTag(xmlParser.getName())) {
	                            EmojiIcon icon = new EmojiIcon();
	                            // A missing or non-numeric id makes parseInt throw
	                            // NumberFormatException, which neither catch block handles, so it
	                            // leaves loadEmojis with the list partly filled.
	                            Integer id = Integer.parseInt(xmlParser.getAttributeValue(null, "id"));
	                            String name = xmlParser.getAttributeValue(null, "iconName");
	                            String text = xmlParser.getAttributeValue(null, "iconText");
	                            
	                            icon.id = id;
	                            icon.iconName = name;
	                            icon.iconText = text;
	                            icon.icon = loadIconBitmap(context, name);
	                            emojiList.add(icon);
	                        }
	                        break;
	                    default:
	                        break;
	                }
	            }
    		} catch (IOException e) {
    			e.printStackTrace();
    		} catch (XmlPullParserException e) {
    			e.printStackTrace();
    		} finally {
    			try {
    				if (inputStream != null) inputStream.close();
    			} catch (IOException e) {
    			}
    		}
        	   
            emojis = emojiList;
            
        }
        return emojis;
    }
    
    private static boolean isIconTag(String name) {
        return name != null && name.equalsIgnoreCase(iconTag);
    }
    
}
