/*
 * An empty FileProvider subclass, serving app files as content URIs.
 */
package brirelio.hairstyle.haircolor.changer;

import androidx.core.content.FileProvider;

public class MyVeryOwnFileProvider extends FileProvider {
}
