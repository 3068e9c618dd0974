/*
 * Holds a hand of integer card codes drawn from a shared Card source and scores them. totalScore
 * takes each code modulo 100, keeps values up to 9 and counts larger ones as 0, so 107 and 212 sum
 * to 7. firstScore rates only the first card: above 10 becomes 10 and 1 becomes 11. It needs at
 * least one drawn card.
 */
package com.beldavan.game;

import java.util.Vector;

public class Player {

	protected Vector cards = new Vector();
	protected Card stack;

	Player(Card st) {
		this.stack = st;
	}

	void pullCard() {
		this.cards.addElement(new Integer(this.stack.get_card()));
	}

	void backCard() {
		// Empties the hand, so the next pullCard starts a fresh hand from the same source.
		this.cards.removeAllElements();
	}

	int totalScore() {
		int sum = 0;
		int obj_num = 0;
		int i = 0;

		for (i = 0; i < this.cards.size(); i++) {
			Integer obj = (Integer) this.cards.elementAt(i);
			obj_num = obj.intValue();
			obj_num %= 100;
			if (obj_num > 9) {
				obj_num = 0;
			}
			sum += obj_num;
		}
		return sum;
	}

	int firstScore() {
		int sum = 0;

		Integer obj = (Integer) this.cards.elementAt(0);
		int obj_num = obj.intValue();
		obj_num %= 100;

		if (obj_num > 10) {
			obj_num = 10;
		} else if (obj_num == 1) {
			obj_num = 11;
		}
		sum += obj_num;

		return sum;
	}
}
