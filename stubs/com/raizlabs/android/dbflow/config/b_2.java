// Stand-in for DBFlow (com.raizlabs.android.dbflow), which no registry serves:
// DatabaseDefinition under its obfuscated name, which the generated table adapters take.
package com.raizlabs.android.dbflow.config;

public abstract class b_2 extends DatabaseDefinition {
}
