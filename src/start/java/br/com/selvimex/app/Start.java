/*
 * Launches the app through AppTestBase.launch, which returns once the first feed has loaded, then
 * builds one text block from Global.jsonMenu's groups and their "itens" plus page 0's titles and
 * prints it. It then draws the window's decor view into an ARGB bitmap and writes it out as a PNG.
 */
package br.com.selvimex.app;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric as a device would, with the portal stand-in running: prints
 * the menu's entries and the first page's posts and saves the screen to target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppTestBase {

	@Test
	public void start() throws Exception {
		ScreenSlideActivity main = launch();
		StringBuilder shown = new StringBuilder("\nMENU\n");
		JSONArray groups = Global.jsonMenu.getJSONArray("groups");
		for (int i = 0; i < groups.length(); i++) {
			JSONArray items = groups.getJSONObject(i).getJSONArray("itens");
			for (int b = 0; b < items.length(); b++) {
				shown.append(groups.getJSONObject(i).getString("group")).append(" > ").append(items.getJSONObject(b).getString("name")).append('\n');
			}
		}
		shown.append("PAGE ").append(Global.arraySlugs.get(0)).append('\n');
		for (String title : titles(main, 0)) {
			shown.append("- ").append(title).append('\n');
		}
		System.out.println(shown);

		View screen = main.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size, and draw renders into it through the
		// Canvas; the NATIVE graphics mode is what makes Robolectric produce real pixels here.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// try-with-resources closes the stream even if compress throws; the target directory must
		// already exist or FileOutputStream fails.
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Tela salva em target/start.png");
	}
}
