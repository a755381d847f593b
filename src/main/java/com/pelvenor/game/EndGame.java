/*
 * Runs a fixed 400-update closing sequence. update counts down and triggers two timed lines
 * through a Message, render draws it while time remains, and isFinish reports when the count
 * reaches zero.
 */
package com.pelvenor.game;

public class EndGame
{
	protected Message message;
	protected int cpt;

	public EndGame()
	{
		cpt = 400;
		message = new Message();
	}

	public void update(OneRoom game)
	{
		cpt--;

		// The lines start 50 and 250 updates in, each placed 32 units along y from the player.
		if(cpt == 350)
		{
			message.initMessage(game.getPlayer().getX(), game.getPlayer().getY()+32, "Damned, all the village is comming.");
		}
		else if(cpt == 150)
		{
			message.initMessage(game.getPlayer().getX(), game.getPlayer().getY()+32, "I think it's my last fight, let the massagre begin !");
		}

		message.update(game);
	}

	public void render(OneRoom game)
	{
		if(cpt > 0)
		{
			message.render(game);
		}
	}

	public boolean isFinish()
	{
		if(cpt <= 0)
		{
			return true;
		}

		return false;
	}
}
