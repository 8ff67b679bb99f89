package backend;

/** School lookup, rankings and showcase (the outside hosts' plain JSON), news/*. */
public class SchoolApi {
	final Backend b;

	SchoolApi(Backend b) {
		this.b = b;
	}
}
