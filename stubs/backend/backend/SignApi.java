package backend;

/** Sign-in, roll calls, custom sign-in, attendance records and leave: sign/*, SignActive/*, leave/*. */
public class SignApi {
	final Backend b;

	SignApi(Backend b) {
		this.b = b;
	}
}
