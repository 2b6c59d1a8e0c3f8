@echo off
rem Run by the toolbar's exit button: removes the temporary files that the MetaPost view (K) leaves.
del /q temp.mp temp.1 temp.log 2>nul
