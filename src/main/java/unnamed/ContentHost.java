package unnamed;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The activity base of the app's screens.
 */
public class ContentHost extends AppCompatActivity {
}
