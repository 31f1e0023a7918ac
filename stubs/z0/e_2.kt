// Stand-in for Compose's composition-local map (under its short name).
package z0

class e_2 : HashMap<Any?, Any?>(), s0.N_2
