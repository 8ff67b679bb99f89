package backend;

/** Tasks, company accounts, bills and wages: Wages/*. */
public class WagesApi {
	final Backend b;

	WagesApi(Backend b) {
		this.b = b;
	}
}
