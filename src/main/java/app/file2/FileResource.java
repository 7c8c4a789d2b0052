package app.file2;

import java.io.File;
import java.util.Objects;

import com.bumptech.glide.load.engine.Resource;

public class FileResource implements Resource<File> {
   public final File file;

   public FileResource(File file) {
      this.file = (File)Objects.requireNonNull(file, "Argument must not be null");
   }

   @Override
   public Class getResourceClass() {
      return this.file.getClass();
   }

   @Override
   public final File get() {
      return this.file;
   }

   @Override
   public final int getSize() {
      // A fixed size of 1 whatever the file's length, since only the File reference is held.
      return 1;
   }

   @Override
   public void recycle() {
   }
}
