// Stand-in for the attribution SDK's core lifecycle (under its short name): told when a referrer
// source is done.
package ir.dorravo.internal;

import ir.dorravo.a_2;

public interface b_2 {
    void a(a_2 sourceType);
}
