/*
 * Fixed image placed at a given position, with no per-frame behaviour.
 */
package game;

final class StaticSprite extends Actor {
    StaticSprite(String path, int x, int y) {
        this.sprite = this.loadSprite(path);
        this.setPosition(x, y);
    }

    final void update() {
    }
}
