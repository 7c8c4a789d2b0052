package app.file2;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.ResourceDecoder;

import java.io.File;
import java.io.IOException;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.Options;

/**
 * Wraps any File as a resource without reading it.
 */
public class FileDecoder implements ResourceDecoder<File, File> {
   public FileDecoder() {
   }

   @Override
   public Resource<File> decode(@NonNull File file, int width, int height, @NonNull Options options) throws IOException {
      return new FileResource(file);
   }

   @Override
   public boolean handles(@NonNull File file, @NonNull Options options) throws IOException {
      // Every file is accepted; decode only wraps it and does no check of its own.
      return true;
   }
}
