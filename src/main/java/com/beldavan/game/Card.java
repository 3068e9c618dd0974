package com.beldavan.game;

import java.util.Random;

/**
 * The shoe that player and dealer share: one shuffled 52-card deck, each card stored as
 * suit*100+rank (suits 1-4 are GameView's s, k, d and h rows, ranks 1-13). It reshuffles when
 * every card has been dealt.
 */
public class Card {

	int[] shoe;
	int next;
	private Random rnd = new Random();

	public Card(int deck) {
		shuffle();
	}

	int get_card() {
		if (next >= shoe.length) {
			shuffle();
		}
		return shoe[next++];
	}

	private void shuffle() {
		shoe = new int[52];
		for (int i = 0; i < shoe.length; i++) {
			shoe[i] = (i / 13 + 1) * 100 + i % 13 + 1;
		}
		for (int i = shoe.length - 1; i > 0; i--) {
			int j = rnd.nextInt(i + 1);
			int card = shoe[i];
			shoe[i] = shoe[j];
			shoe[j] = card;
		}
		next = 0;
	}
}
