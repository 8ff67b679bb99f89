/* Hand-on to the served httpmime: see internal.org.apache.http.entity.mime.MultipartEntity. */
package internal.org.apache.http.entity.mime.content;

import java.io.File;

public class FileBody extends org.apache.http.entity.mime.content.FileBody {
	public FileBody(File file) {
		super(file);
	}
}
