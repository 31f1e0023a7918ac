// Stand-in for Compose's persistent composition-local map type (under its short name).
package s0

interface N_2
