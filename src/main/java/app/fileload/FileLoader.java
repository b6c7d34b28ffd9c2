package app.fileload;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.File;

// Hands the file back unchanged, wrapped as a resource; accepts every file.
public class FileLoader implements ResourceDecoder<File,File> {
    /**
     * Width and height are ignored; the file is returned as-is and never read or resized.
     */
    @Override
    public Resource<File> decode(File model, int width, int height, Options options) {
        return new FileFetcher(model);
    }

    /**
     * Always true, so this decoder claims every file Glide offers it.
     */
    @Override
    public boolean handles(File image, Options options) {
        return true;
    }
}
