// Stand-in for m.a.d.c, an obfuscated library interface the app's VerifyCodeConsumer implements
// next to Consumer; no member of it is used, so it is a plain marker.
package m.a.d;

public interface c {
}
