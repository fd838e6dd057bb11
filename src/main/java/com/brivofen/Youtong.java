package com.brivofen;

import java.util.Vector;

import org.loon.framework.android.game.core.graphics.device.LGraphics;

/**
 * An oil drum: shot, it plays an explosion once and then removes itself from the list of oil
 * drums.
 */
public class Youtong extends effet {
	public byte state = 0;
	public final byte STATE_NOMAL = 0;
	public final byte STATE_DIE = 1;
	public Action Adie;

	public Youtong(CatDisp ct, byte type, int x, int y) {
		super(ct, type, x, y);
		Adie = new Action(ct.baozha, effetx, effety, 2, false);
		effetW = ct.zhadan.getWidth();
		effetH = ct.zhadan.getHeight();
	}

	@Override
	public void draw(LGraphics g) {
		switch (state) {
		case STATE_NOMAL:
			g.drawImage(ct.zhadan, effetx, effety, 3);
			break;
		case STATE_DIE:
			if (!Adie.getcomp()) {
				Adie.draw(g);
			}
			break;

		default:
			break;
		}

	}

	public boolean isCollision(int[] rect1) {
		// The box is centred on the position: x=100 with width 40 gives 80..120.
		int[] rect2 = { effetx - effetW / 2, effety - effetH / 2,
				effetx + effetW / 2, effety + effetH / 2 };
		return ct.isCollision(rect1, rect2);
	}

	public void destroy() {
		Adie = null;
	}

	public void update() {
		switch (state) {
		case STATE_NOMAL:
			break;
		case STATE_DIE:
			// Once the explosion finishes, the object is dropped from v_build[2]; Adie is nulled
			// only after getcomp() reports completion, so draw never touches it afterwards.
			if (!Adie.getcomp()) {
				Adie.update();
				// Damage is applied only on frame 2, so each NPC in range is hit once per
				// explosion rather than on every update.
				if (Adie.getcurrentfame() == 2) {
					// 对附近建筑有伤害 (index 1 of v_build holds the NPCs)
					for (int i = 0; i < ct.v_build[1].size(); i++) {
						NPC npc = (NPC) ct.v_build[1].elementAt(i);
						if (ct.isCollision(new int[] {
								npc.effetx - npc.effetW / 2,
								npc.effety - npc.effetH / 2,
								npc.effetx + npc.effetW / 2,
								npc.effety + npc.effetH / 2 },
								new int[] { effetx - ct.zhadanfanw / 2,
										effety - ct.zhadanfanh / 2,
										effetx + ct.zhadanfanw / 2,
										effety + ct.zhadanfanh / 2 })) {
							// NPC dying action
							npc.action = npc.NPC_DIE;
						}
					}
				}
			} else {
				destroy();
				// index 2 of v_build holds the oil drums
				ct.v_build[2].removeElement(this);
			}

			break;
		}
	}

}
