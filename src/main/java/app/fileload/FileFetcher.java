/*
 * Wraps a File as a Glide resource whose get returns that same file.
 */
package app.fileload;

import java.io.File;

import com.bumptech.glide.load.resource.SimpleResource;

public class FileFetcher extends SimpleResource<File> {
    public FileFetcher(File file) {
        super(file);
    }
}
