/*
 * Shows a progress bar in a panel, advanced one step by a Swing timer every 500 ms. The bar
 * maximum of twice MaxTimeOut therefore matches MaxTimeOut seconds: with MaxTimeOut 30 the bar
 * holds 60 steps and fills after about 30 seconds. The bar begins in indeterminate mode. Start,
 * Stop and Restart drive the timer, and Restart also resets the bar to zero.
 */
package com.galderex.gui;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.Timer;

public class cJTimerProgressPanel extends JPanel {

    private JProgressBar mProgressBar = new JProgressBar();
    private Timer mTimer;

    public static final int UPDATE_INTERVAL_MS = 500;
    

    public cJTimerProgressPanel(int MaxTimeOut) {

        // The field initializer has already created mProgressBar, so the size is applied to it
        // here.
        SetRigidSize(300, 20); //(width, height)

        mProgressBar.setMinimum(0);
        mProgressBar.setMaximum(MaxTimeOut * 2);
        mProgressBar.setValue(0);
        mProgressBar.setBounds(20, 35, 260, 20);
        add(mProgressBar);

        SetIndeterminateMode(true);

        mTimer = new Timer(UPDATE_INTERVAL_MS, new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // Once full, the timer stops but is kept, so Restart can begin a new run.
                if(mProgressBar.getValue() == mProgressBar.getMaximum()) {
                    mTimer.stop();
                    return;
                } 
                mProgressBar.setValue(mProgressBar.getValue() + 1);
            }

        });


    }

    public void SetRigidSize(int Width, int Height){
        if(mProgressBar != null){
            Dimension size = new Dimension(Width,Height);
            mProgressBar.setSize(size);
            mProgressBar.setMaximumSize(size);
            mProgressBar.setMinimumSize(size);
            mProgressBar.setPreferredSize(size);
        }
    }

    public void Start(){
        mTimer.start();
    }

    public void Stop(){
        mTimer.stop();
    }

    /**
     * Stopping first and resetting the value to zero lets a run that reached the maximum, and
     * stopped itself, begin again from empty.
     */
    public void Restart(){
        mTimer.stop();
        mProgressBar.setValue(0);
        mTimer.restart();
    }

    public void SetIndeterminateMode(boolean Mode){
        mProgressBar.setIndeterminate(Mode);
    }

}
