// Stand-in for the RongCloud chat kit's image message item.
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.message.ImageMessage;

/**
 * Shows a picture message from its local file, else its thumbnail, else its media URL.
 */
@ProviderTag(messageContent = ImageMessage.class)
public class ImageMessageItemProvider extends IContainerItemProvider.MessageProvider<ImageMessage> {

    /**
     * Renders the picture as one fixed 120 dp square ImageView built in code, with no message
     * bubble around it.
     */
    @Override
    public View newView(Context context, ViewGroup group) {
        ImageView imageView = new ImageView(context);
        int size = (int) (120 * context.getResources().getDisplayMetrics().density);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void bindView(View v, int position, ImageMessage content, UIMessage message) {
        Uri uri = content.getLocalPath() != null ? content.getLocalPath()
                : content.getThumUri() != null ? content.getThumUri() : content.getMediaUrl();
        ((ImageView) v).setImageURI(uri);
    }

    @Override
    public Spannable getContentSummary(ImageMessage data) {
        return new SpannableString("[图片]");
    }

    /**
     * Clicking does nothing here, whereas the chat kit's image provider opens the picture in a
     * full-screen viewer.
     */
    @Override
    public void onItemClick(View view, int position, ImageMessage content, UIMessage message) {
    }
}
