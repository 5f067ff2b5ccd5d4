// Stand-in for PictureSelector (com.selector.picture.lib.engine.ImageEngine): how the selector
// would draw its images.
package com.selector.picture.lib.engine;

import android.content.Context;
import android.widget.ImageView;

public interface ImageEngine {

    void loadImage(Context context, String url, ImageView imageView);

    void loadGridImage(Context context, String url, ImageView imageView);
}
