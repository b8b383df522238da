package com.image.loader.core.target;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

/**
 * Target with a fixed size and scale type and no view behind it.
 */
public class NonViewAware implements ImageAware {
   protected final String imageUri;
   protected final ImageSize imageSize;
   protected final ViewScaleType scaleType;

   /**
    * Size and scale type are required. The URI may be null or empty.
    */
   public NonViewAware(String imageUri, ImageSize imageSize, ViewScaleType scaleType) {
      if(imageSize == null) {
         throw new IllegalArgumentException("imageSize must not be null");
      } else if(scaleType == null) {
         throw new IllegalArgumentException("scaleType must not be null");
      } else {
         this.imageUri = imageUri;
         this.imageSize = imageSize;
         this.scaleType = scaleType;
      }
   }

   /**
    * Nothing is drawn. Both setters report success, so the caller treats delivery as done.
    */
   @Override
   public boolean setImageDrawable(Drawable drawable) {
      return true;
   }

   @Override
   public boolean setImageBitmap(Bitmap bitmap) {
      return true;
   }

   @Override
   public int getWidth() {
      return this.imageSize.getWidth();
   }

   @Override
   public int getHeight() {
      return this.imageSize.getHeight();
   }

   @Override
   public ViewScaleType getScaleType() {
      return this.scaleType;
   }

   @Override
   public View getWrappedView() {
      return null;
   }

   /**
    * There is no view to lose, so this target never counts as collected.
    */
   @Override
   public boolean isCollected() {
      return false;
   }

   /**
    * Targets with the same non-empty URI share an ID. A null or empty URI falls back to this
    * object's identity hash.
    */
   @Override
   public int getId() {
      return TextUtils.isEmpty(this.imageUri)?super.hashCode():this.imageUri.hashCode();
   }
}
