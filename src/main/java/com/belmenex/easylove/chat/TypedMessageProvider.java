/*
 * Parses the app's message extension element from incoming XML into an AppMessageExtension. It
 * reads three attributes: z_type for the category, contenttype for the content type and time for
 * the timestamp.
 */
package com.belmenex.easylove.chat;

import com.belmenex.easylove.util.AppUtils;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.xmlpull.v1.XmlPullParser;

public class TypedMessageProvider implements PacketExtensionProvider {
    private static String TAG = "TypedMessageProvider";

    @Override
    public PacketExtension parseExtension(XmlPullParser parser) {
        AppMessageExtension extension = new AppMessageExtension();
        // An absent attribute leaves the extension's own default category in place.
        String messageTypeVal = parser.getAttributeValue(null, "z_type");
        if (messageTypeVal != null) {
            int messageType = MessageCategory.Normal_Message.value;
            // A value that is not an integer falls back to Normal_Message's value; for example
            // z_type="abc" yields Normal_Message.
            try {
                messageType = Integer.parseInt(messageTypeVal);
            } catch (Exception ex) {
            }
            extension.setCategory(MessageCategory.fromValue(messageType));
        }
        String contentTypeVal = parser.getAttributeValue(null, "contenttype");
        if (contentTypeVal != null) {
            // Likewise, an unparseable contenttype falls back to Text.
            int contentType = MessageType.Text.value;
            try {
                contentType = Integer.parseInt(contentTypeVal);
            } catch (Exception ex) {
            }
            extension.setContentType(MessageType.fromValue(contentType));

        }
        String dateVal = parser.getAttributeValue(null, "time");
        // Parsed even when the attribute is absent, so the result then depends on how
        // AppUtils.parseDate treats null.
        extension.setTime(AppUtils.parseDate(dateVal, AppUtils.dateFormat));
        return extension;
    }
}
