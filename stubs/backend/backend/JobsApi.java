package backend;

/** Jobs and résumé, venture, aid, potential score and loan plan: Web/*, Venture/*, Support/*, Loan/*. */
public class JobsApi {
	final Backend b;

	JobsApi(Backend b) {
		this.b = b;
	}
}
