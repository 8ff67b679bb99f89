package backend;

/** Notifications, timetable, classmates and friends: message/*, schedule/*, buddy/*. */
public class ChatApi {
	final Backend b;

	ChatApi(Backend b) {
		this.b = b;
	}
}
