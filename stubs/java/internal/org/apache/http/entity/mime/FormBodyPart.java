/* Hand-on to the served httpmime: see MultipartEntity. */
package internal.org.apache.http.entity.mime;

import org.apache.http.entity.mime.content.ContentBody;

public class FormBodyPart extends org.apache.http.entity.mime.FormBodyPart {
	public FormBodyPart(String name, ContentBody body) {
		super(name, body);
	}
}
