// Stand-in for the obfuscated billing library's handler interface com.b.a.a.a.e: a() purchased, a(int) billing error, b() purchase history restored, c() billing initialised.
package com.b.a.a.a;

public interface e {
	void a();

	void a(int errorCode);

	void b();

	void c();
}
