// Stand-in for the camera library's capture output (under its short name).
package x;

public class m_2 {
}
