/*
 * Hand-on to the served httpmime (org.apache.http.entity.mime): the app imports its classes under
 * the "internal." prefix of a repackaged copy, which can't be had; these subclasses stand for it.
 */
package internal.org.apache.http.entity.mime;

public class MultipartEntity extends org.apache.http.entity.mime.MultipartEntity {
}
