package schoolserver;

/** The stand-in's calls for this area of the app (registered by SchoolServer). */
final class NoticeCalls {

  static void register(SchoolServer server) {
  }
}
