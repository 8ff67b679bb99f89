package backend;

/** SOLO virtual companies: solo/*, Solo/*. */
public class SoloApi {
	final Backend b;

	SoloApi(Backend b) {
		this.b = b;
	}
}
