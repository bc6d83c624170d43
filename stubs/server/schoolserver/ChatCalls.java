package schoolserver;

/** The stand-in's calls for this area of the app (registered by SchoolServer). */
final class ChatCalls {

  static void register(SchoolServer server) {
  }
}
