package backend;

/** SOLO campaign teams: Team/*. */
public class TeamApi {
	final Backend b;

	TeamApi(Backend b) {
		this.b = b;
	}
}
